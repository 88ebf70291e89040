package com.obdera.framework.http.request.cache;

/**
 * 请求结果的缓存处理；请求的createCacheHandler()返回null时不缓存
 */
public interface CacheHandler<S> {
}
