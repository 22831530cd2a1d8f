/*
 * Carries one reply to owner.onDataUpdated, starting at status 200 with an empty message.
 */
package app.openapi2;

public final class ApiResponse 
{
    public ApiResponse()
    {
    	statusCode = Integer.valueOf(200);
    	message = "";
    	requestCode = null;
    	// The chained assignment sets both requestCode and eventId to -1, replacing the null set
    	// just above.
    	eventId = requestCode = Integer.valueOf(-1);
    	payload = null;
    }
    public Integer statusCode;
    public String message;
    public Object payload;
    public Integer requestCode;
    public Integer eventId;

    public final void setStatusCode(Integer status) {
        statusCode = status;
    }

}
