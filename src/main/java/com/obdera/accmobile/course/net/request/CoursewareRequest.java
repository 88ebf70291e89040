/*
 * Loads the courseware for the subject named in params and saves it locally before callers see it.
 * The parser override stores the parsed list under that subject and the uid, then returns it for
 * the callback. The URL comes from ApiUrlBuilder after the uid is added.
 */
package com.obdera.accmobile.course.net.request;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.net.api.ApiUrlBuilder;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.ResultListParser;

import java.util.List;

/**
 * 当前用户在一个科目（参数eduSubjectID）下的课件。返回{"code":"1","result":[课件...]}；
 * 取到的课件先存入本地课件表（界面从本地表重画），再回调。
 */
public class CoursewareRequest extends BaseRequest<CourseDetail> {

    public CoursewareRequest(RequestParams params, ResponseCallback<CourseDetail> callback) {
        super(params, callback);
    }

    @Override
    public RequestSpec createRequestSpec() {
        params.addParam("uid", UserSession.getUid());
        return new RequestSpec(new ApiUrlBuilder().build(params));
    }

    @Override
    public ResponseParser<CourseDetail> createParser() {
        // Read when the parser is created, so the subject id is fixed before any parsing runs.
        final String subjectId = params.getParams().get("eduSubjectID");
        return new ResultListParser<CourseDetail>(CourseDetail.class) {
            @Override
            public List<CourseDetail> parse(ResponseData<CourseDetail> responseData, String response) {
                List<CourseDetail> cwares = super.parse(responseData, response);
                // A null result skips saving and leaves the local rows as they were; an empty list
                // is still passed to saveCwareList.
                if (cwares != null) {
                    CourseDataManager.saveCwareList(subjectId, UserSession.getUid(), cwares);
                }
                return cwares;
            }
        };
    }
}
