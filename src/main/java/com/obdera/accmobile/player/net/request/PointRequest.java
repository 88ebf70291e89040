/*
 * A request whose parser is chosen by its RequestType: the result list is parsed into that type's
 * item class.
 */
package com.obdera.accmobile.player.net.request;

import com.obdera.accmobile.player.net.config.RequestType;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.parser.ResultListParser;

/**
 * 播放界面的列表请求（GET）。返回{"code":"1","result":[...]}，每一项按接口的条目类型解析；code不为"1"时请求失败。
 */
public class PointRequest<T> extends BaseRequest<T> {

    /**
     * The constructor takes only a RequestType, which is why createParser can safely cast params
     * back to it.
     */
    public PointRequest(RequestType type, ResponseCallback<T> callback) {
        super(type, callback);
    }

    @Override
    public ResponseParser<T> createParser() {
        // For GETVIDEOPOINT, the result array is parsed into Chapter items.
        return new ResultListParser<T>(((RequestType) params).getItemType());
    }
}
