package com.esri.arcgisws.runtime.message;

import java.util.Map;

/**
 * The internal message context: the request message to send, the response
 * message received for it and the service context shared between calls.
 */
public class GenericMessageContext {

  private String requestMessage;

  private String responseMessage;

  private Map<String, Object> serviceContext;

  /** true while the request is still to go out. */
  private boolean outbound = true;

  public String getRequestMessage() {
    return requestMessage;
  }

  public void setRequestMessage(String requestMessage) {
    this.requestMessage = requestMessage;
  }

  public String getResponseMessage() {
    return responseMessage;
  }

  public void setResponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public Map<String, Object> getServiceContext() {
    return serviceContext;
  }

  public void setServiceContext(Map<String, Object> serviceContext) {
    this.serviceContext = serviceContext;
  }

  public boolean isOutboundProperty() {
    return outbound;
  }

  public void setOutboundProperty(boolean outbound) {
    this.outbound = outbound;
  }
}
