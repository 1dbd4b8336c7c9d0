/*
 * Streams a REST response by giving the provider's job loop a per-request map holding the output
 * stream and request, then appending any closing fragment the job leaves.
 */
package fensara.servicecargueripsdirectiva_0_2;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestStreamingOutput implements StreamingOutput {
  final ServiceCargueRipsDirectiva.RestServiceProviderImpl4TalendJob restProvider;

  private final Map request;

  RestStreamingOutput(ServiceCargueRipsDirectiva.RestServiceProviderImpl4TalendJob restProvider, Map request) {
    this.restProvider = restProvider;
    this.request = request;
  }

  public void write(OutputStream output) {
    Map<String, Object> context = new HashMap<String, Object>();
    try {
      context.put("restResponseStream", output);
      context.put("restRequest", this.request);
      // The context is filled before the loop, which receives this same map.
      restProvider.populateRequestWithJobContext(context, this.restProvider.job);
      restProvider.job.tRESTRequest_1_LoopProcess(context);
      // The job may leave a closing fragment that wraps the streamed response
      if (context.containsKey("restResponseWrappingClosure"))
        output.write(((String)context.get("restResponseWrappingClosure")).getBytes());
    } catch (Throwable e) {
      e.printStackTrace();
      // Any Throwable, Errors included, is printed and becomes an HTTP 500.
      throw new WebApplicationException(e, 500);
    } finally {
      // Runs on success and failure alike, so the provider gets this context either way.
      restProvider.closePassedDataSourceConnections(context);
    }
  }
}
