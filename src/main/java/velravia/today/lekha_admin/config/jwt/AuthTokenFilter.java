/*
 * Runs once per request. It reads the token, asks JwtUtils for the subject, loads that user
 * through UserDetailsServiceImp and stores an authenticated token carrying the user's authorities.
 * The filter never rejects a request itself. The rules in WebSecurityConfig turn a missing
 * authentication into a 401.
 */
package velravia.today.lekha_admin.config.jwt;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import io.jsonwebtoken.JwtException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.web.filter.OncePerRequestFilter;

import velravia.today.lekha_admin.config.service.UserDetailsServiceImp;

// puts the user of a valid "Authorization: Bearer <token>" into the security context
public class AuthTokenFilter extends OncePerRequestFilter {

    /**
     * These fields are filled only because WebSecurityConfig exposes this filter as a Spring bean;
     * an instance made outside the context would leave them null.
     */
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private UserDetailsServiceImp userDetailsService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        // The scheme check is case-sensitive and needs the single space; substring(7) drops the
        // seven characters of "Bearer ".
        if (header != null && header.startsWith("Bearer ")) {
            try {
                // The parser checks signature and expiry. The user is then reloaded from the
                // repository on every request, so a role change takes effect on the next call.
                UserDetails user = userDetailsService.loadUserByUsername(jwtUtils.getUserNameFromJwtToken(header.substring(7)));
                // Credentials stay null because the token has already proved identity and no
                // password is kept.
                SecurityContextHolder.getContext().setAuthentication(
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
            } catch (JwtException | IllegalArgumentException | UsernameNotFoundException e) {
                // a bad or expired token, or one whose user has been deleted since: the request stays unauthenticated
            }
        }
        // Reached on every path, valid token or not, so the authorization rules decide the
        // outcome.
        filterChain.doFilter(request, response);
    }
}
