package app.thread;

/**
 * 对象池元素。
 */
public interface PoolItem {

}
