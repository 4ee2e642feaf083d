package com.valtaza.customerplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start: runs the app under Robolectric from the manifest's launcher activity and plays the steps file named by
 * -Dsteps (README). Screens go to target/steps/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsRunner {
    @Test
    public void play() throws Exception {
        Host host = new Host(System.out, new File("target/steps"));
        host.launch();
        System.out.print(host.screen());
        // one step at a time as it comes, so that a FIFO can feed them (README)
        try (BufferedReader in = Files.newBufferedReader(new File(System.getProperty("steps")).toPath(), StandardCharsets.UTF_8)) {
            for (String line; !host.ended && (line = in.readLine()) != null; ) {
                try {
                    if (!host.play(line)) System.out.println("unknown step: " + line + "\n");
                } catch (IllegalStateException | ReflectiveOperationException e) {
                    System.out.println("> " + line + "\ncannot: " + e + "\n"); // nothing to tap, no such bridge method...
                }
            }
        }
    }
}
