/*
 * Configures Spring Security for a stateless token API. The JWT filter runs ahead of the
 * username/password filter and fills the security context, and the rule list then decides which
 * paths need an authenticated user. Login, register and error are open, as are GETs for the root
 * and uploaded images; everything else requires authentication. The class also exposes the BCrypt
 * encoder and the authentication manager.
 */
package velravia.today.lekha_admin.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

import velravia.today.lekha_admin.config.jwt.AuthTokenFilter;

@Configuration
public class WebSecurityConfig {

    @Bean
    public AuthTokenFilter authenticationJwtTokenFilter() {
        // Created as a bean so that its @Autowired fields are injected. filterChain calls this
        // method, and inside a @Configuration class Spring hands back the same singleton instead
        // of a second filter.
        return new AuthTokenFilter();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored passwords must be BCrypt hashes, or password checks will not match.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration config) throws Exception {
        // Spring's own manager, assembled from the user-details and password-encoder beans in the
        // context.
        return config.getAuthenticationManager();
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // CSRF is off and no session is created, so each request must carry its own token. A
        // failed authentication gets a bare 401 instead of a redirect. The rules are checked in
        // order, with the open paths listed before the catch-all authenticated rule.
        http.csrf(csrf -> csrf.disable())
                .cors(Customizer.withDefaults())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .exceptionHandling(ex -> ex.authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)))
                .authorizeHttpRequests(auth -> auth
                        .requestMatchers("/api/v1/auth/login", "/api/v1/auth/register", "/error").permitAll()
                        .requestMatchers(HttpMethod.GET, "/", "/api/v1/upload/images/**").permitAll()
                        .anyRequest().authenticated())
                .addFilterBefore(authenticationJwtTokenFilter(), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
