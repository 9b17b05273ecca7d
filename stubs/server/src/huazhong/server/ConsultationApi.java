// Stands in for the app's backend: remote consultation (issue 8).
package huazhong.server;

class ConsultationApi implements Server.Api {
    @Override
    public void routes(Server server, Store store) {
    }
}
