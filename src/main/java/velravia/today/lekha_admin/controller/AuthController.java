/*
 * Exposes the login, register and current-user endpoints under /api/v1/auth, accepting any origin.
 * Each handler delegates to AuthenthicationService. Login and register wrap the result in a
 * ResponseHandler success envelope whose numeric code matches the HTTP status. The current-user
 * endpoint returns the profile without that envelope.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.config.jwt.JwtUtils;
import velravia.today.lekha_admin.config.service.AuthenthicationService;
import velravia.today.lekha_admin.dto.ResponseHandler;
import velravia.today.lekha_admin.dto.user.AuthDTO;
import velravia.today.lekha_admin.dto.user.UserInputDTO;

@RestController
@RequestMapping("/api/v1/auth")
@CrossOrigin("*")
public class AuthController {

    @Autowired
    AuthenticationManager authenticationManager;
    @Autowired
    private AuthenthicationService authService;
    @Autowired
    JwtUtils jwtUtils;

    @PostMapping("/login")
    public ResponseEntity<?> login(@RequestBody @Valid AuthDTO auth){
        // @Valid makes bean validation reject a malformed AuthDTO before authentication is
        // attempted.
        return ResponseEntity.ok(ResponseHandler.success("Logged in success", 200, authService.login(auth)));
    }

    @PostMapping("/register")
    public ResponseEntity<?> registerUser(@RequestBody @Valid UserInputDTO userDTO){
      // Answers 201 Created, and the envelope repeats the same code.
      return ResponseEntity
              .status(HttpStatus.CREATED)
              .body(ResponseHandler.success("User registered", 201, authService.register(userDTO)));
    }

    @GetMapping("/me")
    public ResponseEntity<?> getMe() {
        // Unlike the other two handlers, this returns the bare UserProfileDTO with no success
        // envelope.
        return ResponseEntity
                .status(HttpStatus.OK)
                .body(authService.getCurrentAuthUser());
    }
}
