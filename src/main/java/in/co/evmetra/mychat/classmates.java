/*
 * Drawer screen that shows Screen's default layout and nothing of its own.
 */
package in.co.evmetra.mychat;

public class classmates extends Screen {
}
