// Stand-in for Cling's UpnpResponse; no UPnP message is exchanged here, so failures pass none.
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
