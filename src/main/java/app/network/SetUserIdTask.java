package app.network;

import android.util.Log;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends the publisher user ID to the server and checks the XML reply.
 * Retries once if the request fails and the host URL has changed meanwhile.
 */
public final class SetUserIdTask implements Runnable {
	@Override
	public final void run() {
		String logMsg = "Setting userID to " + SdkSettings.userId;
		TapjoyLog.log("TapjoyConnect", logMsg, Log.INFO);
		// The host URL is read before the request so a change made while it runs can be detected
		// for the retry below.
		String hostUrl = SdkSettings.getHostUrl();

		boolean isSuccess = false;

		// Send the user ID to the server
		String url = hostUrl + "set_publisher_user_id?";
		String params = QueryBuilder.buildQueryString(SdkSettings.getUrlParams(), false);
		String response = SdkSettings.httpClient.getResponse(url, params, 0, null, null).response;
		if(response != null) {
			// Any non-null reply sets success; the XML check below can reset it.
			isSuccess = true;

			String statusCode = null;

			Document xmlDoc = null;
			try {
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				// Do not resolve entities or DOCTYPE declarations from the server reply
				docBuilderFactory.setExpandEntityReferences(false);
				try {
					docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch(ParserConfigurationException ignored) {
					// Feature not supported by this parser
				}
				ByteArrayInputStream inStream = new ByteArrayInputStream(response.getBytes("UTF-8"));
				xmlDoc = docBuilderFactory.newDocumentBuilder().parse(inStream);
			} catch(Exception e) {
				TapjoyLog.error("TapjoyUtil", "buildDocument exception: " + e.toString());
			}

			if(xmlDoc != null) {
				// Get the status code
				Element rootElement = (Element) xmlDoc.getElementsByTagName( "Success" ).item( 0 );
				if(rootElement != null) {
					NodeList statusNodes = rootElement.getChildNodes();
					// An empty string marks that the Success element exists; with no such element
					// the code stays null and the result is failure.
					statusCode = "";

					int numTextFields = statusNodes.getLength();
					for(int i = 0; i < numTextFields; i++) {
						Node node = statusNodes.item(i);
						if(node != null)
							statusCode += node.getNodeValue();
					}

					if(statusCode != null && !statusCode.equals("")) statusCode = statusCode.trim();
				}

				// Only the exact text "true", after trimming, counts as success.
				if(statusCode != null && statusCode.equals("true")) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			}
		}

		// If no success response was received and the host URL has changed, retry once;
		// otherwise report the failure
		if(!isSuccess && !SdkSettings.userIdRetried && !hostUrl.equalsIgnoreCase(SdkSettings.getHostUrl())) {
			// The flag is set before the call, so the retry happens at most once.
			SdkSettings.userIdRetried = true;
			SdkSettings.setUserId(SdkSettings.userId);
		} else if (isSuccess) {
			logMsg = "Set userID is successful";
            TapjoyLog.log("TapjoyConnect", logMsg, Log.INFO);
		} else {
			TapjoyLog.error("TapjoyConnect", new ErrorInfo(2, "Failed to set userID"));
			// The failure is recorded only when no retry is made.
			SdkSettings.userIdFailed = true;
		}
    }
}
