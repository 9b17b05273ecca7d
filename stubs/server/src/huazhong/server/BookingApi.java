// Stands in for the app's backend: examination booking (issue 9).
package huazhong.server;

class BookingApi implements Server.Api {
    @Override
    public void routes(Server server, Store store) {
    }
}
