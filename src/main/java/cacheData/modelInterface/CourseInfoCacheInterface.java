/*
 * Callback pair that reports whether caching course info succeeded or failed, with a failure
 * message.
 */
package cacheData.modelInterface;

public interface CourseInfoCacheInterface{
    void cacheSuccess();
    void cacheFailed(String msg);
}
