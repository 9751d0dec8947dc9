/*
 * Saves an uploaded multipart file on local disk under a random UUID name that keeps the original
 * extension, and returns the URL path under which the file can be fetched.
 */
package velravia.today.lekha_admin.common.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public final class FileUtils {

    // the folder ImagesController.serveImage reads from, and the URL it serves it under
    private static final String UPLOAD_DIR = "src/main/resources/static/upload/images/";
    private static final String UPLOAD_URL = "/api/v1/upload/images/";

    public static String uploadFile(MultipartFile file) {
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        // A name without a dot yields no extension, so the file is stored as the bare UUID; for
        // example, photo.png is stored as <uuid>.png.
        String fileName = UUID.randomUUID() + (extension == null ? "" : "." + extension);
        try {
            // The path is relative, so it resolves against the process working directory;
            // createDirectories does nothing if the folder already exists.
            Path dir = Files.createDirectories(Paths.get(UPLOAD_DIR));
            file.transferTo(dir.resolve(fileName).toAbsolutePath());
        } catch (IOException e) {
            // Wrapped so that callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
        return UPLOAD_URL + fileName;
    }
}
