INSERT IGNORE INTO roles (id, name) VALUES (1, 'ADMIN'), (2, 'STAFF');
