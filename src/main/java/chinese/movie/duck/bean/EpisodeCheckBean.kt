/*
 * Holds an episode name with a checked flag, both mutable.
 */
package chinese.movie.duck.bean

class EpisodeCheckBean  {
    var name:String = ""
    var check:Boolean = false
}
