/*
 * Checks that posting the body "AF,1" streams back "[AF,1]", the body wrapped in brackets.
 */
package fensara.servicecargueripsdirectiva_0_2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ServiceCargueRipsDirectivaTest {
  @Test
  public void answersWithTheBodyWrapped() throws Exception {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Streams the response into memory instead of a network socket.
    new ServiceCargueRipsDirectiva.RestServiceProviderImpl4TalendJob().post("AF,1").write(output);
    assertEquals("[AF,1]", output.toString());
  }
}
