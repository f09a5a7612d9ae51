/*
 * Builds a form through chained add calls. File and byte parts keep their add order in a list,
 * text fields keep insertion order in a map, and the getters hand out those live collections.
 */
package com.velreren.net.http.multipart;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart form: file or data parts and text fields.
 */
public class MultipartForm {

    private final List<FormPart> parts = new ArrayList<>();
    private final Map<String, String> fields = new LinkedHashMap<>();

    /**
     * A file part stores only the File, and its bytes are read when getData is called.
     */
    public MultipartForm addFile(String name, String fileName, File file) {
        parts.add(new FormPart(name, fileName, file, null));
        return this;
    }

    public MultipartForm addData(String name, String fileName, byte[] data) {
        parts.add(new FormPart(name, fileName, null, data));
        return this;
    }

    public MultipartForm addText(String name, String value) {
        // Adding a field name again replaces its value but keeps its first position.
        fields.put(name, value);
        return this;
    }

    public List<FormPart> getParts() {
        return parts;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public static class FormPart {
        private final String name;
        private final String fileName;
        private final File file;
        private final byte[] data;

        FormPart(String name, String fileName, File file, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        public File getFile() {
            return file;
        }

        /**
         * The part's bytes; a file part is read from its file.
         */
        public byte[] getData() {
            // Each call on a file part reads the whole file again, and nothing is cached. A read
            // failure comes out as an UncheckedIOException, and a part with neither a file nor
            // bytes returns null.
            if (data == null && file != null) {
                try {
                    return java.nio.file.Files.readAllBytes(file.toPath());
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            return data;
        }
    }
}
