// Stands in for the app's backend: shared image upload (multipart), the files served back from /files/.
package huazhong.server;

import java.util.ArrayList;
import java.util.List;

public class CommonApi implements Server.Api {

    @Override
    public void routes(Server server, Store store) {
        server.on("common/uploadImages", req -> {
            if (req.files.isEmpty()) {
                return Reply.fail("请选择图片");
            }
            List<String> urls = new ArrayList<>();
            for (Req.Upload f : req.files) {
                urls.add(req.abs(store.saveFile(f.data, f.fileName, f.contentType)));
            }
            return Reply.ok("上传成功", Reply.obj("imageUrl", urls));
        });
    }
}
