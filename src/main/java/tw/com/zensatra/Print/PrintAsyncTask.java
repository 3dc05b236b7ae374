/*
 * Sends a raw byte buffer to a networked printer over TCP on a background thread. doInBackground
 * connects, writes the bytes unchanged and closes the socket, and nothing is reported back to the
 * caller.
 */
package tw.com.zensatra.Print;

import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import tw.com.zensatra.LogExceptionHandler;

public class PrintAsyncTask extends AsyncTask<Void, Integer, String> {
    String AccountsIP = null;
    int AccountsPort = 0;
    int port = 0;
    byte[] word = null;

    public PrintAsyncTask(String ip, int Port, int Timeout, byte[] Data){
        AccountsIP = ip;
        AccountsPort = Port;
        // The timeout argument is kept in this field and later used as the connect timeout in
        // milliseconds.
        port = Timeout;
        word = Data;
    }

    @Override
    protected void onPreExecute() {


    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            byte[] utf8Bytes = (new String(word)).getBytes("UTF-8");
            Log.d("BGAsyncTask","收到印的 big5Str!!== "+utf8Bytes);
            // A buffer that trims to a single "@" means there is nothing to print, so no
            // connection is made.
            if(new String(word).trim().equals("@")) return null;

            Socket clientSocket = new Socket();
            clientSocket.connect((new InetSocketAddress(AccountsIP, AccountsPort)), port);
            OutputStream os = clientSocket.getOutputStream();
            os.write(word);
            os.close();
            clientSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogExceptionHandler.log(e);
        }

        return null;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }
}
