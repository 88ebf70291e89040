package com.obdera.framework.http.request.policy;

/**
 * 请求的重试策略；请求的createRequestPolicy()返回null时用默认策略
 */
public interface RequestPolicy {
}
