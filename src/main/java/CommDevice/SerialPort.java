/*
 * Holds a UART port's path and baud rate; type() returns 0, where the USB port type returns 1.
 */
package CommDevice;

public class SerialPort extends CommDevice
{	
	public String path = "";
	public int baundrate = 9600;
	
	public SerialPort(String _path, int _baundrate)
	{
		path = _path;
		baundrate = _baundrate;
	}
	
	@Override
	public int type()
	{
		return 0; //Uart
	}
	
	@Override
	public String toString() { return "Uart: Path= " + path + " Baundrate= " + baundrate; }
}
