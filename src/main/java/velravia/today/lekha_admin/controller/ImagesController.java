/*
 * Serves stored images by file name, accepts multipart image uploads, and returns a text banner at
 * the root path. Serving resolves the requested name inside a fixed upload directory and reads the
 * whole file into memory. Uploading checks only for an empty part and leaves storage and URL
 * creation to FileUtils.
 */
package velravia.today.lekha_admin.controller;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import velravia.today.lekha_admin.common.file.FileUtils;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;

@RestController
@CrossOrigin("*")
public class ImagesController {

    /**
     * The {imageName:.+} pattern keeps the full name, including its extension, in the path
     * variable.
     */
    @GetMapping("/api/v1/upload/images/{imageName:.+}")
    public ResponseEntity<byte[]> serveImage(@PathVariable String imageName) throws IOException {
        // Load the image from the upload directory
        Path imageDir = Paths.get("src/main/resources/static/upload/images/").toAbsolutePath().normalize();
        // Normalizing collapses "../" segments. For example, "../secret.txt" resolves to a path
        // outside imageDir, which fails the startsWith check below.
        Path imagePath = imageDir.resolve(imageName).normalize();

        // Only serve files that stay inside the upload directory
        if (imagePath.startsWith(imageDir) && Files.exists(imagePath)) {
            byte[] imageBytes = Files.readAllBytes(imagePath);
            // Set the appropriate content type
            HttpHeaders headers = new HttpHeaders();
            // Every served file is labelled image/png, whatever its actual format.
            headers.setContentType(MediaType.IMAGE_PNG);

            return new ResponseEntity<>(imageBytes, headers, HttpStatus.OK);
        } else {
            // A missing file and a name that escapes the directory both produce the same not-found
            // error.
            throw new ResourceNotFoundException("image: "+imageName+" not found");
        }
    }

    @PostMapping("/api/v1/upload/images")
    public ResponseEntity<?> uploadImage(@RequestPart("image") MultipartFile file){
        // An empty file part gets a 400 with a message map instead of reaching FileUtils.
        if(file.isEmpty()){
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(
                    Map.of("status",400,
                            "message","File not include or not support")
            );
        }

        // Storage location, naming and URL format are decided inside FileUtils.uploadFile.
        String imageURl = FileUtils.uploadFile(file);

        return ResponseEntity.ok().body(Map.of(
                "status", 200,
                "message", "Image successfully added",
                "ImageUrl", imageURl
        ));
    }

    @GetMapping("/")
    public ResponseEntity<?> root(){
        // A fixed ASCII banner returned as the body of a plain GET on the root path.
        String s= "     _______________________________________\n" +
                "    / You have reached the forbidden realm! \\\n" +
                "    | Beware, for darkness lurks within!    |\n" +
                "    \\ moooo!                               /\n" +
                "      --------------------------------------\n" +
                "                ^__^\n" +
                "                (xx) _______\n" +
                "                (__) ~~~~~~ ) \\\n" +
                "                 V  ||----w |\n" +
                "                    ||     ||\n" +
                "       ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n";


        return ResponseEntity.ok().body(s);
    }
}
