// Stands in for the app's backend: safety monitoring and patrol records (issue 10).
package huazhong.server;

class MonitoringApi implements Server.Api {
    @Override
    public void routes(Server server, Store store) {
    }
}
