// Stands in for the app's backend: the imaging archive, cloud images and reports (issue 11).
package huazhong.server;

class CloudImageApi implements Server.Api {
    @Override
    public void routes(Server server, Store store) {
    }
}
