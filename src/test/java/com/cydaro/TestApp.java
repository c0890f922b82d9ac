package com.cydaro;

import com.cydaro.application.AppInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the app's Application under Robolectric, which has no native libraries: SoLoader in test
 * mode, Retrofit on the main looper, then Fresco again with Java-heap buffers (BUFFER_MEMORY); the stand-in server is up, with its seed data, before the app starts.
 */
public class TestApp extends AppInitializer {
    @Override
    public void onCreate() {
        Backend.server().reset();
        mainThreadRetrofit();
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }

    /** Retrofit answers on the main looper on Android; it tells Android by the VM's name, which this JVM lacks. */
    private static void mainThreadRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
