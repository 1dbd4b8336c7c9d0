/*
 * Runs a POST endpoint on port 8088 that answers with the request body wrapped in square brackets.
 * main registers the nested resource class with an embedded JAX-RS HTTP server. post stores the
 * body under the BODY key and returns a streaming response built from that map. The loop method
 * reads the request and the output stream from a context map, writes "[" and the body, and leaves
 * "]" in the context as the closing text.
 */
package fensara.servicecargueripsdirectiva_0_2;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.StreamingOutput;

import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;

public class ServiceCargueRipsDirectiva {
  /**
   * Job-level values that populateRequestWithJobContext copies into a request's context.
   */
  final Map<String, Object> context = new HashMap<String, Object>();

  void tRESTRequest_1_LoopProcess(Map<String, Object> context) throws Exception {
    Map<?, ?> request = (Map<?, ?>) context.get("restRequest");
    OutputStream output = (OutputStream) context.get("restResponseStream");
    output.write(("[" + request.get("BODY")).getBytes());
    // The closing bracket is stored rather than written, so it is added after the body; the test
    // expects "AF,1" to come out as "[AF,1]".
    context.put("restResponseWrappingClosure", "]");
  }

  @Path("/")
  public static class RestServiceProviderImpl4TalendJob {
    final ServiceCargueRipsDirectiva job = new ServiceCargueRipsDirectiva();

    @POST
    public StreamingOutput post(String body) {
      Map<String, Object> request = new HashMap<String, Object>();
      request.put("BODY", body);
      return new RestStreamingOutput(this, request);
    }

    void populateRequestWithJobContext(Map<String, Object> context, ServiceCargueRipsDirectiva job) {
      context.putAll(job.context);
    }

    /**
     * Closes each JDBC Connection found among the context values, swallowing errors so one failed
     * close does not stop the rest.
     */
    void closePassedDataSourceConnections(Map<String, Object> context) {
      for (Object value : context.values())
        if (value instanceof Connection)
          try {
            ((Connection) value).close();
          } catch (Exception e) {
          }
    }
  }

  public static void main(String[] args) {
    SunHttpJaxrsServer server = new SunHttpJaxrsServer();
    server.getDeployment().getActualResourceClasses().add(RestServiceProviderImpl4TalendJob.class);
    server.setPort(8088);
    server.start();
  }
}
