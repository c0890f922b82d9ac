package com.cydaro;

import com.cydaro.application.AppInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The host's part of the app's Application under Robolectric, which has no native libraries: SoLoader in test
 * mode, Retrofit on the main looper, then Fresco again with Java-heap buffers (BUFFER_MEMORY). The stand-in
 * server is up, with its seed data, before the app starts.
 */
public class TestApp extends AppInitializer {
    @Override
    public void onCreate() {
        // Reset first, so a server changed by an earlier test gives seed data to whatever the
        // app's startup asks for.
        Backend.server().reset();
        mainThreadRetrofit();
        clickDebounceEnabled();
        // Set before super.onCreate so the app's own startup already finds SoLoader in test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // Drops the pipeline super.onCreate built, so the configuration below replaces it.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }

    /** ButterKnife re-enables clicks by a posted task, which a test that ends first leaves undone for the next. */
    private static void clickDebounceEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, so no instance is passed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Retrofit answers on the main looper on Android; it tells Android by the VM's name, which this JVM lacks. */
    private static void mainThreadRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading the class runs its static setup, which reads the VM name then; the finally
            // puts the real name back for everything after.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
