package chinese.movie.duck.bean.speed

/** One playback speed of the speed popups: its label, its factor and whether it is the chosen one. */
class SpeedDto {
    var name: String = ""
    var speed: Float = 1f
    var check: Boolean = false
}
