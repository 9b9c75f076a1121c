/*
 * A function object that returns a new, empty hash map on every call.
 */
package chinese.movie.duck.screen.play.line

object ParseMapFactory : () -> HashMap<String, List<String>> {
    override fun invoke(): HashMap<String, List<String>> {
        return hashMapOf()
    }
}
