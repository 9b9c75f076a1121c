/*
 * The start-up reply of getInit; it declares no fields.
 */
package chinese.movie.duck.bean.movie

class InitBean
