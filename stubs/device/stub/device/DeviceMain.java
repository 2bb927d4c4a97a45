/*
 * 手机的替身的入口 (stand-in for the phone, interactive): `./run` starts it through JUnit; it
 * launches the app, prints the screen, then runs one command a line from standard input.
 */
package stub.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceMain {

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        Device device = new Device();
        String screen = device.command("screen");
        out.print(screen);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (device.current() != null && (line = in.readLine()) != null) {
            out.println("> " + line);
            out.print(device.command(line));
        }
    }
}
