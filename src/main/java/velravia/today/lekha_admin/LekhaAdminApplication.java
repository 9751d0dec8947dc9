/*
 * Boots the Spring application; component scanning starts from this package, so the config,
 * controller and service classes beneath it are picked up.
 */
package velravia.today.lekha_admin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LekhaAdminApplication {

    public static void main(String[] args) {
        SpringApplication.run(LekhaAdminApplication.class, args);
    }
}
