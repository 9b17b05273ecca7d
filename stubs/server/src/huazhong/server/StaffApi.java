// Stands in for the app's backend: home tab news, messages, patients, staff shell.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class StaffApi implements Server.Api {

    static class News {
        String id;
        /** "1" for doctors (user types 1, 4), "3" for everyone else. */
        String type;
        String title;
        String titleSub;
        String createTime;
        String fileUrl;
        String context;
    }

    static class MessageType {
        String wname;
        String title;
    }

    static class Message {
        String id;
        String type;
        String acceptUserId;
        String title;
        /** Sent to the app as a JSON string: {"type","content","teamId","applyId"} or {"content"}. */
        JsonObject content;
        String creatTime;
        String ifRead;
    }


    private List<News> news;
    private List<MessageType> types;
    private List<Message> messages;

    @Override
    public void routes(Server server, Store store) {
        news = store.list("staffNews", new TypeToken<List<News>>() {}.getType());
        types = store.list("staffMessageTypes", new TypeToken<List<MessageType>>() {}.getType());
        messages = store.list("staffMessages", new TypeToken<List<Message>>() {}.getType());
        messages.sort((a, b) -> b.creatTime.compareTo(a.creatTime));

        server.on("oa/news/list", req -> {
            JsonArray list = new JsonArray();
            for (News n : news) {
                if (n.type.equals(req.p("type"))) {
                    list.add(Reply.obj("id", n.id, "title", n.title, "titleSub", n.titleSub,
                            "createTime", Store.time(n.createTime), "fileUrl", req.abs(n.fileUrl)));
                }
            }
            return Reply.ok("查询成功", Reply.obj("newsList", list));
        });
        server.on("oa/news/get", req -> {
            for (News n : news) {
                if (n.id.equals(req.p("id"))) {
                    return Reply.ok("查询成功", Reply.obj("news", Reply.obj("id", n.id, "title", n.title,
                            "context", n.context.replace("src=\"/", "src=\"" + req.base + "/"))));
                }
            }
            return Reply.fail("新闻不存在");
        });
        server.on("oa/wsmessageType/list", req -> {
            JsonArray list = new JsonArray();
            for (MessageType t : types) {
                list.add(Reply.obj("wname", t.wname));
            }
            return Reply.ok("查询成功", Reply.obj("types", list));
        });
        server.on("oa/wsmessage/typecount", req -> {
            List<String> wanted = req.list("types");
            JsonArray list = new JsonArray();
            for (MessageType t : types) {
                if (!wanted.contains(t.wname)) {
                    continue;
                }
                JsonArray messageList = new JsonArray();
                int unread = 0;
                for (Message m : messages) {
                    if (m.type.equals(t.wname) && m.acceptUserId.equals(req.p("acceptUserId"))) {
                        messageList.add(Reply.obj("id", m.id, "title", m.title, "content", Server.GSON.toJson(m.content),
                                "creatTime", m.creatTime, "ifRead", m.ifRead));
                        unread += "0".equals(m.ifRead) ? 1 : 0;
                    }
                }
                list.add(Reply.obj("title", t.title, "total", unread, "messageList", messageList));
            }
            return Reply.ok("查询成功", Reply.obj("list", list));
        });
        server.on("oa/wsmessage/setRead", req -> {
            for (Message m : messages) {
                if (m.id.equals(req.p("id"))) {
                    m.ifRead = "1";
                    return Reply.ok("已读", null);
                }
            }
            return Reply.fail("消息不存在");
        });
        server.on("oa/patinfo/list", req -> patients(store, req));
    }

    /** The patients of the doctor userId (patient management, and the consultation form's patient picker). */
    static Object patients(Store store, Req req) {
        JsonArray list = new JsonArray();
        for (Store.Patient p : store.patients) {
            if (p.doctorId.equals(req.p("userId"))) {
                list.add(Reply.obj("id", p.id, "name", p.name, "sex", p.sex, "age", p.age, "mobile", p.mobile,
                        "idCode", p.idCode, "address", p.address, "headImage", req.abs(p.headImage)));
            }
        }
        return Reply.ok("查询成功", Reply.obj("patinfoList", list));
    }

}
