package com.ai.bmg.log_record;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Creates and wires the log-record services and their repositories.
 */
@SpringBootApplication
public class LogRecordApplication {

    public static void main(String[] args) {
        SpringApplication.run(LogRecordApplication.class, args);
    }
}
