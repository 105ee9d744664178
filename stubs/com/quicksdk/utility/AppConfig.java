/*
 * Stand-in for the aggregation framework's AppConfig (the framework is the host, not part of this project).
 * It answers from stubs/quicksdk_config.properties.
 */
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	private static AppConfig instance;

	private final Properties values = new Properties();

	private AppConfig() {
		try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk_config.properties")) {
			if (in != null) {
				values.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return values.getProperty(key);
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}

	public int getChannelType() {
		return Integer.parseInt(getConfigValue("channel_type"));
	}
}
