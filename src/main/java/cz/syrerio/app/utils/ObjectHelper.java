package cz.syrerio.app.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import timber.log.Timber;

public final class ObjectHelper {

    /**
     * The size of the object once serialized, in bytes; -1 when it can't be serialized.
     */
    public static int getObjectSize(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            Timber.e(e);
            return -1;
        }
        return bytes.size();
    }
}
