/*
 * Represents a watch-history row in the watch_record table, keyed by video id, with the line and
 * episode names alongside the video details. It is also Parcelable so records can be passed
 * between Android components, carrying the unstored selection flag with them.
 */
package chinese.movie.duck.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "watch_record")
class WatchVodRecord() : Parcelable {

    @PrimaryKey
    var vodId: Long = 0
    var vodPic: String = ""
    var vodName: String = ""
    var vodScore: String = ""
    var vodLineName: String = ""
    var vodEpisodeName: String = ""
    var createTime: Long = 0

    @Ignore
    var isCheck: Boolean = false

    /**
     * Field order here must match writeToParcel exactly, since the parcel holds values with no
     * names, so adding a field means changing both methods together.
     */
    constructor(parcel: Parcel) : this() {
        vodId = parcel.readLong()
        vodPic = parcel.readString()!!
        vodName = parcel.readString()!!
        vodScore = parcel.readString()!!
        vodLineName = parcel.readString()!!
        vodEpisodeName = parcel.readString()!!
        createTime = parcel.readLong()
        isCheck = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(vodId)
        parcel.writeString(vodPic)
        parcel.writeString(vodName)
        parcel.writeString(vodScore)
        parcel.writeString(vodLineName)
        parcel.writeString(vodEpisodeName)
        parcel.writeLong(createTime)
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchVodRecord> {
        override fun createFromParcel(parcel: Parcel): WatchVodRecord {
            return WatchVodRecord(parcel)
        }

        override fun newArray(size: Int): Array<WatchVodRecord?> {
            return arrayOfNulls(size)
        }
    }
}
