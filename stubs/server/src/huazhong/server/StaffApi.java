// Stands in for the app's backend: home tab news, messages, patients, staff shell (issue 7).
package huazhong.server;

class StaffApi implements Server.Api {
    @Override
    public void routes(Server server, Store store) {
    }
}
