import com.esri.arcgisws.runtime.message.GenericMessageContext;
import com.esri.arcgisws.runtime.transport.dcom.DCOMOutputStream_1;

import standin.StandInServer;

/** Sends each argument as a request to the stand-in server and prints the answer. */
public class TransportExample {

  public static void main(String[] args) {
    StandInServer server = new StandInServer();
    for (String request : args) {
      GenericMessageContext context = new GenericMessageContext();
      context.setRequestMessage(request);
      try {
        DCOMOutputStream_1.sendRequestUsingDCOM(context, server, "MapServer");
        System.out.println("DCOM: " + context.getResponseMessage());
      } catch (Exception e) {
        System.out.println("DCOM: " + e.getClass().getName() + ": " + e.getMessage());
      }
    }
  }
}
