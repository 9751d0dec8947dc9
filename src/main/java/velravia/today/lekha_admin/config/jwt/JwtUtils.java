/*
 * Issues and reads HMAC-signed JWTs whose subject is the username, using a base64 secret and a
 * lifetime from configuration.
 */
package velravia.today.lekha_admin.config.jwt;

import java.util.Date;

import javax.crypto.SecretKey;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;
import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Component
public class JwtUtils {

    /**
     * Base64 text; the decoded key must be at least 256 bits, or Keys.hmacShaKeyFor throws
     * WeakKeyException.
     */
    @Value("${lekha.jwt.secret}")
    private String jwtSecret;

    /**
     * Lifetime in milliseconds; Lombok generates getJjwtExpirationMs for it.
     */
    @Getter
    @Value("${lekha.jwt.expiration-ms}")
    private long jjwtExpirationMs;

    public String generateJwtToken(Authentication authentication) {
        UserDetails user = (UserDetails) authentication.getPrincipal();
        // Expiry is issue time plus the lifetime; for example, 86400000 ms gives a token valid for
        // 24 hours.
        Date now = new Date();
        return Jwts.builder()
                .subject(user.getUsername())
                .issuedAt(now)
                .expiration(new Date(now.getTime() + jjwtExpirationMs))
                .signWith(key())
                .compact();
    }

    public String getUserNameFromJwtToken(String token) {
        // Throws a JwtException subtype on a bad signature, malformed text or expiry, and
        // IllegalArgumentException on empty input; AuthTokenFilter catches both.
        return Jwts.parser().verifyWith(key()).build().parseSignedClaims(token).getPayload().getSubject();
    }

    private SecretKey key() {
        // The key is rebuilt on each call, and signWith picks the HMAC-SHA strength from the key
        // length.
        return Keys.hmacShaKeyFor(Decoders.BASE64.decode(jwtSecret));
    }
}
