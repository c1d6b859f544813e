package jp.ne.taldevo.drivelocator;

import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import standin.api.ApiStandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the API stand-in server on 127.0.0.1 with the
 * setting that points the app at it, the permissions a user grants, free storage, no head unit attached, and
 * SAX parsing as Android's (element names reach handlers as local names).
 */
public final class TestHost {
    private static ApiStandInServer server;

    private TestHost() {
    }

    public static synchronized ApiStandInServer start() throws Exception {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
        if (server == null) {
            server = ApiStandInServer.start(0, new File("stubs/data"));
            System.setProperty("drivelocator.api.origin", server.getOrigin());
        }
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // 8 GB of storage, 4 GB of it free
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        shadowOf(app).declareActionUnbindable("jp.co.belnonex.ten.intent.action.START_SERVICE");
        return server;
    }

    /** Android's parser hands element names to handlers as local names; the JDK's does so only when namespace aware. */
    public static class AndroidSaxParserFactory extends SAXParserFactory {
        private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

        public AndroidSaxParserFactory() {
            factory.setNamespaceAware(true);
        }

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            return factory.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            factory.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            return factory.getFeature(name);
        }
    }
}
