/*
 * An X509 trust manager that forwards client and server certificate checks to the platform's
 * default trust manager, found once at construction. If none could be obtained, both checks fail
 * with a CertificateException and an empty issuer list is reported.
 */
package com.zf;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** checks certificates against the platform's default trust store */
class TrustAllManager implements X509TrustManager {
	final ZURLLoader loader;
	private final X509TrustManager platformTrustManager;
	
	TrustAllManager(ZURLLoader loader) {
		this.loader = loader;
		this.platformTrustManager = defaultTrustManager();
	}

	/**
	 * Initialising the factory with a null KeyStore loads the system default trust store; the
	 * first X509TrustManager offered is used. Returns null if the lookup or init throws or none of
	 * the managers is X509.
	 */
	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String keyType) throws CertificateException {
		// With no platform manager, every chain is refused, so the check never passes by default.
		if (platformTrustManager == null) throw new CertificateException("no trust manager available");
		platformTrustManager.checkClientTrusted(cert, keyType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String keyType) throws CertificateException {
		// Same rule as the client check: no platform manager means the server chain is refused.
		if (platformTrustManager == null) throw new CertificateException("no trust manager available");
		platformTrustManager.checkServerTrusted(cert, keyType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array rather than null when no platform manager exists.
		return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
