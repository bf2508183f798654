package com.renrevik.util.flashtrax;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.utils.IgnoreAllErrorHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>Title: flashtrax</p>
 * <p>Description: Generates a secure hash for a resource. If the resource is xml formatted, it is canonicalized
 * prior to hashing using xml c14n with comments</p>
 */
public class FlashTrax {

    /**
     * generates MD5 hash for a String
     *
     * @param pStringToHash Hash for this resource is desired
     * @return String the md5 hash for the resource, null if error in creating hash
     */
    public static String getHashFromString(String pStringToHash) {

        InputStream in = null;

        String lHash = null;

        byte[] lBytes = pStringToHash.getBytes(StandardCharsets.UTF_8);
        in = new ByteArrayInputStream(lBytes);
        InputStream in2 = new ByteArrayInputStream(lBytes);
        InputStream in3 = new ByteArrayInputStream(lBytes);

        try {
            if (isXml(in3)) {
                lHash = generateMD5(new NormalizedInputStream(canonicalizeXML(pStringToHash)));
            } else if (isBinary(in)) {
                lHash = generateMD5(in2);
            } else {
                lHash = generateMD5(new NormalizedInputStream(in2));
            }
        } catch (Exception e) {

        }
        return lHash;
    }



    /**
     * generates MD5 hash for a File
     *
     * @param pFilename Hash for this file is desired
     * @return String the md5 hash for the file, null if error in creating hash
     */
    public static String getHashFromFile(String pFilename) throws FileNotFoundException {
        return(getHashFromFile(new File(pFilename)));
    }



    /**
     * generates MD5 hash for a File
     *
     * @param pFile Hash for this file is desired
     * @return String the md5 hash for the file, null if error in creating hash
     */
    public static String getHashFromFile(File pFile) throws FileNotFoundException {

        InputStream in = null;

        String lHash = null;

        in = new FileInputStream(pFile);
        InputStream in2 = new FileInputStream(pFile);
        InputStream in3 = new FileInputStream(pFile);

        try {
            if (isXml(in3)) {
                lHash = generateMD5(new NormalizedInputStream(canonicalizeXML(pFile)));
            } else if (isBinary(in)) {
                lHash = generateMD5(in2);
            } else {
                lHash = generateMD5(new NormalizedInputStream(in2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                in2.close();
                in3.close();
            } catch (IOException e) {
            }
        }
        return lHash;
    }



    /**
     * generates MD5 hash for a resource
     *
     * @param pUrlStr Hash for this resource is desired
     * @return String the md5 hash for the resource
     */
    public static String getHashFromUrl(String pUrlStr) throws MalformedURLException {
        return(getHashFromUrl(new URL(pUrlStr)));
    }



    /**
     * generates MD5 hash for a resource
     *
     * @param pUrl Hash for this resource is desired
     * @return String the md5 hash for the resource
     * @throws RuntimeException if the resource cannot be retrieved or hashed
     */
    public static String getHashFromUrl(URL pUrl) {

        URLConnection lUrlConnection = null;
        InputStream lIs = null;

        URLConnection lUrlConnection2 = null;
        InputStream lIs2 = null;

        URLConnection lUrlConnection3 = null;
        InputStream lIs3 = null;

        String lHash = null;

        try {

            lUrlConnection3 = pUrl.openConnection();
            lUrlConnection3.setUseCaches(false);
            lUrlConnection3.setDoInput(true);
            lUrlConnection3.setDoOutput(false);
            lIs3 = lUrlConnection3.getInputStream();


            if (isXml(lIs3)) {
                lHash = generateMD5(new NormalizedInputStream(canonicalizeXML(pUrl)));
            } else {

                lIs3.close();

                lUrlConnection = pUrl.openConnection();
                lUrlConnection.setUseCaches(false);
                lUrlConnection.setDoInput(true);
                lUrlConnection.setDoOutput(false);
                lIs = lUrlConnection.getInputStream();

                lUrlConnection2 = pUrl.openConnection();
                lUrlConnection2.setUseCaches(false);
                lUrlConnection2.setDoInput(true);
                lUrlConnection2.setDoOutput(false);
                lIs2 = lUrlConnection2.getInputStream();

                if (isBinary(lIs)) {
                    lHash = generateMD5(lIs2);
                } else {
                    lHash = generateMD5(new NormalizedInputStream(lIs2));
                }

                lIs2.close();
                lIs.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to retrieve url [" + pUrl.toString() + "]");
        } finally {
            try {
                if (lIs3 != null) lIs3.close();
                if (lIs2 != null) lIs2.close();
                if (lIs != null) lIs.close();
            } catch (IOException e) {
            }
        }

        return lHash;
    }



    /**
     * Computes the md5 hash of the content of a stream
     *
     * @param pInputStream the stream to hash
     * @return the md5 hash as a String, null if the stream cannot be read
     */
    public static String generateMD5(InputStream pInputStream) {

        String lHash = null;

        byte[] buf = new byte[397];
        com.renrevik.util.md5sum.MD5 md = new com.renrevik.util.md5sum.MD5();
        byte[] out = new byte[16];
        int len = 0, rc;
        try {
            while ((rc=pInputStream.read(buf, 0, 397)) > 0) {
                md.update(buf, rc);
                len += rc;
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            return(lHash);
        }
        md.md5final(out);

        lHash = com.renrevik.util.md5sum.MD5.dumpBytes(out);

        return lHash;
    }

    /**
     * Determines whether the inputStream contains xml resource
     *
     * @param input the inputStream to check
     * @return a boolean indicating if the stream could be parsed as xml or not
     * @throws Exception if the operation fails
     */
    public static boolean isXml(InputStream input) throws Exception {
        // Get the document builder
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        dfactory.setNamespaceAware(true);
        dfactory.setValidating(false);
        DocumentBuilder documentBuilder = dfactory.newDocumentBuilder();
        // Get an entity resolver
        EntityResolver lEntityResolver = new EntityResolver() {

            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                InputSource lRet = new InputSource(systemId);
                lRet.setPublicId(publicId);

                // External entities are never fetched; an empty input source
                // lets the parsing continue normally
                lRet.setByteStream(new ByteArrayInputStream(new byte[0]));

                return lRet;
            }
        };

        // Set the entity resolver
        documentBuilder.setEntityResolver(lEntityResolver);
        documentBuilder.setErrorHandler(new IgnoreAllErrorHandler());

        boolean ret = true;
        try {
            documentBuilder.parse(input);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }


    /**
     * Canonicalizes an XML resource with comments
     *
     * @param pFile a File
     * @return an InputStream containing the canonicalized XML resource, or the file content if it is not xml
     * @throws Exception if the operation fails
     */
    public static InputStream canonicalizeXML(File pFile) throws Exception {
        InputStream in = new FileInputStream(pFile);

        InputStream ret = canonicalizeXML(in);
        in.close();
        if (ret == null) {
            return (new FileInputStream(pFile));
        } else {
            return(ret);
        }
    }



    /**
     * Canonicalizes an XML resource with comments
     *
     * @param pStringToHash a String
     * @return an InputStream containing the canonicalized XML resource, or the string content if it is not xml
     * @throws Exception if the operation fails
     */
    public static InputStream canonicalizeXML(String pStringToHash) throws Exception {
        byte[] lBytes = pStringToHash.getBytes(StandardCharsets.UTF_8);
        InputStream in = new ByteArrayInputStream(lBytes);

        InputStream ret = canonicalizeXML(in);
        if (ret == null) {
            return(new ByteArrayInputStream(lBytes));
        } else {
            return(ret);
        }
    }



    /**
     * Canonicalizes an XML resource with comments
     *
     * @param pUrl a URL
     * @return an InputStream containing the canonicalized XML resource, or the resource content if it is not xml
     * @throws Exception if the operation fails
     */
    public static InputStream canonicalizeXML(URL pUrl) throws Exception {
        URLConnection lUrlConnection = null;
        InputStream lIs = null;

        lUrlConnection = pUrl.openConnection();
        lUrlConnection.setUseCaches(false);
        lUrlConnection.setDoInput(true);
        lUrlConnection.setDoOutput(false);
        lIs = lUrlConnection.getInputStream();

        InputStream ret = canonicalizeXML(lIs);
        lIs.close();
        if (ret == null) {

            URLConnection lUrlConnection2 = null;
            InputStream lIs2 = null;

            lUrlConnection2 = pUrl.openConnection();
            lUrlConnection2.setUseCaches(false);
            lUrlConnection2.setDoInput(true);
            lUrlConnection2.setDoOutput(false);
            lIs2 = lUrlConnection2.getInputStream();

            return (lIs2);
        } else {
            return(ret);
        }
    }


    /**
     * Canonicalizes an XML resource with comments
     *
     * @param input the InputStream to canonicalize
     * @return an InputStream containing the canonicalized XML resource, null if it cannot be canonicalized
     * @throws Exception if the operation fails
     */
    public static InputStream canonicalizeXML(InputStream input) throws Exception {
        try {
            org.apache.xml.security.Init.init();
        } catch (Exception _ex) {
        }

        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        input = new BufferedInputStream(input);
        dfactory.setNamespaceAware(true);
        DocumentBuilder documentBuilder = dfactory.newDocumentBuilder();

        // Get an entity resolver
        EntityResolver lEntityResolver = new EntityResolver() {

            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                InputSource lRet = new InputSource(systemId);
                lRet.setPublicId(publicId);

                // External entities are never fetched; an empty input source
                // lets the parsing continue normally
                lRet.setByteStream(new ByteArrayInputStream(new byte[0]));

                return lRet;

            }
        };

        // Set the entity resolver
        documentBuilder.setEntityResolver(lEntityResolver);
        documentBuilder.setErrorHandler(new IgnoreAllErrorHandler());

        try {
          org.w3c.dom.Document doc = documentBuilder.parse(input);
          Canonicalizer c14n =
            Canonicalizer.getInstance("http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments");

          return(new BufferedInputStream(new ByteArrayInputStream(c14n.canonicalizeSubtree(doc))));
        } catch (Exception e) {
        }
        return(null);
    }


    /**
     * Canonicalize the xml for a resource.
     * For resources that are xml, this tool can be used to generate a canonical xml form with comments and a
     * corresponding md5.
     * <p/>
     * Usage:<br>
     * source
     * <br>
     * - prints the canonical form of the xml file and its md5
     * <br>
     * source destination
     * <br>
     * - writes the canonical form of the xml file to destination
     * <br>
     * source destination compare
     * <br>
     * - md5s for source and destination are computed and compared<br>
     * <br>
     *
     * @param args String[]
     */
    public static void main(String[] args) {

        FileInputStream inFileReader = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {

            if (args.length == 0) {
                System.exit( -1);
            }

            File inFile = new File(args[0]);
            File outFile = null;
            System.out.println("READING FILE AT " + inFile.getAbsolutePath());
            inFileReader = new FileInputStream(new File(args[0]));

            if (args.length > 1) {
                outFile = new File(args[1]);
                if (args.length == 2) {
                    outFile.createNewFile();
                    bw = new BufferedWriter(new FileWriter(outFile, StandardCharsets.UTF_8));
                }
            }

            br = new BufferedReader(new InputStreamReader(canonicalizeXML(inFileReader), StandardCharsets.UTF_8));

            String line = null;
            System.out.println("Canonical form:\n");

            if (args.length == 2) {
                System.out.println("\tLocated at " + outFile);
            }

            while (args.length < 3 && (line = br.readLine()) != null) {
                if (args.length == 1) {
                    System.out.println(line);
                    continue;
                } else if (args.length == 2) {
                    bw.write(line);
                    bw.newLine();
                } else {
                    System.exit( -1);
                }
            }

            if (args.length == 1) {
                System.out.println(getHashFromFile(inFile));
            } else if (args.length == 3 && args[2].equalsIgnoreCase("compare")) {
                String hash1 = getHashFromFile(inFile);
                String hash2 = getHashFromFile(outFile);
                System.out.println("Hash for file 1 : " + hash1);
                System.out.println("Hash for file 2 : " + hash2);

                if (hash1.equals(hash2)) {
                    System.out.println("They are equal.");
                } else {
                    System.out.println("They are not equal");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inFileReader != null) {
                    inFileReader.close();
                }
                if (br != null) {
                    br.close();
                }
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Indicates if a stream is binary or not.
     *
     * @param pInputStream The stream to analyze
     * @return true if the stream contains a character 128 or greater, false otherwise
     */
    private static boolean isBinary(InputStream pInputStream) {

        InputStream lStream = null;
        boolean lIsBinaryFile = false;

        try {

            if (!(pInputStream instanceof BufferedInputStream)) {
                lStream = new BufferedInputStream(pInputStream);
            } else {
                lStream = pInputStream;
            }

            int value = lStream.read();

            while (value != -1) {
                if (value >= 128) {
                    lIsBinaryFile = true;
                    break;
                }

                value = lStream.read();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        return lIsBinaryFile;
    }



    /**
     * Compares the normalized content of a file with the normalized content of a url,
     * printing the content up to the first difference.
     *
     * @param pFilePath a File path
     * @param pUrlPath  a url path
     */
    public static void compareStream(String pFilePath, String pUrlPath) {
        InputStream lFileStream = null;
        InputStream lUrlStream = null;

        URLConnection lUrlConnection = null;
        URL lUrl = null;

        try {
            lFileStream = new NormalizedInputStream(new FileInputStream(pFilePath));

            lUrl = new URL(pUrlPath);
            lUrlConnection = lUrl.openConnection();
            lUrlConnection.setUseCaches(false);
            lUrlConnection.setDoInput(true);
            lUrlConnection.setDoOutput(false);

            lUrlStream = new NormalizedInputStream(lUrlConnection.getInputStream());

            compareStreams(lFileStream, lUrlStream);

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                if (lFileStream != null) lFileStream.close();
                if (lUrlStream != null) lUrlStream.close();
            } catch (IOException e) {
            }
        }
    }



    public static void compareStreams(InputStream pIn1, InputStream pIn2) {

        try {
            int byte1 = pIn1.read();
            int byte2 = pIn2.read();

            while (byte1 != -1) {

                System.out.print((char) byte1);

                if (byte1 != byte2) {
                    System.out.println("STOP");
                    System.out.println(byte1 + " [" + ((char) byte1) + "] - " + byte2 + " " + "[" + ((char) byte2) + "]");
                    break;
                }

                byte1 = pIn1.read();
                byte2 = pIn2.read();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
