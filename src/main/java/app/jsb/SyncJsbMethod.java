/*
 * Bridge method that handles a JsbRequest with a JsbCallback; construction runs the inherited
 * initialize first.
 */
package app.jsb;

public abstract class SyncJsbMethod extends JsbMethod {

    public SyncJsbMethod() {
        super.initialize();
    }

    public abstract void handle(JsbRequest request, JsbCallback callback) throws Exception;

}
