/*
 * Stand-in for the client application that the updater starts: it prints the
 * version of its jar and the arguments it was started with, and returns.
 */
package standin;

public class Client {
    public static void main(String[] args) {
        String version = Client.class.getPackage().getImplementationVersion();
        System.out.println("Stand-in client " + version + " started with: " + String.join(" ", args));
    }
}
