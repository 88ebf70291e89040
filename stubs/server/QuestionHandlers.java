package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the question library. Each answers {"code":"1","result":[...]}.
 */
final class QuestionHandlers {

    private QuestionHandlers() {
    }

    static void register(BackendServer server) {
        // 题库列表（GetTopicList）：序号startNum起、endNum止（不含）的题库
        server.on("/question/topic/list", request -> {
            JsonArray topics = server.data().getAsJsonArray("questionTopics");
            int start = number(request.param("startNum"), 0);
            int end = Math.min(number(request.param("endNum"), topics.size()), topics.size());
            JsonArray result = new JsonArray();
            for (int i = start; i < end; i++) {
                result.add(topics.get(i));
            }
            request.json(answer(result));
        });

        // 推荐问题（GetRecommendList）：标为推荐的问题
        server.on("/question/recommend/list", request -> {
            JsonArray result = new JsonArray();
            for (JsonElement question : server.data().getAsJsonArray("questionList")) {
                if (question.getAsJsonObject().get("recommend").getAsBoolean()) {
                    result.add(question);
                }
            }
            request.json(answer(result));
        });

        // 专家列表（GetExpertList）：答该题库topicID的专家，topicID为空时全部
        server.on("/question/expert/list", request -> {
            String topicId = request.param("topicID");
            JsonArray result = new JsonArray();
            for (JsonElement expert : server.data().getAsJsonArray("questionExperts")) {
                if (topicId == null || topicId.isEmpty()
                        || expert.getAsJsonObject().getAsJsonArray("topicIDs").contains(new JsonPrimitive(topicId))) {
                    result.add(expert);
                }
            }
            request.json(answer(result));
        });
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static JsonObject answer(JsonArray result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("result", result);
        return answer;
    }
}
