/*
 * One row of the recent_search table, holding a search word and when it was made.
 */
package chinese.movie.duck.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_search")
class RecentSearch {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var word: String = ""
    var createTime: Long = 0
}
