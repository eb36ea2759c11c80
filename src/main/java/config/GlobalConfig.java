package config;

import java.io.File;

public class GlobalConfig {
    /**
     * The file separator of this system, placed between the blackboard folders and file names.
     */
    public static final String SEPAR = File.separator;
}
