/*
 * Holds fixed HTTP header and XML reply templates as public static strings. Tokens wrapped in
 * percent signs, such as %length% or %item%, mark the parts to be filled in before a reply is
 * sent. Wrapper templates take repeated entries from a matching item template.
 */
package com.renvenix.httpserver.commandhandler;

public class GetXmlData {

    /**
     * Storage-type labels.
     */
    public static String SD = "SD";
    public static String USB = "USB";
    /**
     * Partial-content header whose lines end in CRLF, with a blank line ending the headers;
     * %type%, %bytes% and %length% are to be filled in.
     */
    public static String openHeader = "HTTP/1.1 206 Partial Content\r\n" +
            "Cache-Control: no-cache\r\n" +
            "Content-Type: %type%\r\n" +
            "Content-Range: bytes %bytes%\r\n" +
            "Content-Length: %length%\r\n" +
            "Date: Sat, 21 May 2016 03:21:59 GMT\r\n" +
            "Server: lighttpd/1.4.35\r\n\r\n";


    /**
     * Fixed login reply that always carries errno 0.
     */
    public static String loginXml = "<?xml version=\"1.0\" ?>\n" +
            "<root><security><pwdchk>\n" +
            "<errno>0</errno>\n" +
            "</pwdchk></security></root>";

    /**
     * Fixed CPU reply; every value in it is constant.
     */
    public static String cpuXml = "<?xml version=\"1.0\" ?>\n" +
            "<root><system><cpu>\n" +
            "<type>0</type>\n" +
            "<hz>0.00 MHz</hz>\n" +
            "<used>0.40 %</used>\n" +
            "<errno>0</errno>\n" +
            "</cpu></system></root>";

    /**
     * WebDAV multistatus wrapper; %item% takes the joined fileItem entries.
     */
    public static String fileXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<D:multistatus xmlns:D=\"DAV:\" xmlns:ns0=\"urn:uuid:c2f41010-65b3-11d1-a29f-00aa00c14882/\">\n" +
            "%item%" +
            "</D:multistatus>";

    /**
     * Every entry declares a collection resource type and a 200 status, whatever the path; %time%
     * sits in a field tagged as an RFC 1123 date.
     */
    public static String fileItem = "<D:response>\n" +
            "<D:href>%path%</D:href>\n" +
            "<D:propstat>\n" +
            "<D:prop>\n" +
            "<D:getcontentlength>%size%</D:getcontentlength>\n" +
            "<D:getcontenttype>%type%</D:getcontenttype>\n" +
            "<D:getlastmodified ns0:dt=\"dateTime.rfc1123\">%time%</D:getlastmodified>\n" +
            "<D:resourcetype><D:collection/></D:resourcetype>\n" +
            "<D:user>root</D:user>\n" +
            "</D:prop>\n" +
            "<D:status>HTTP/1.1 200 OK</D:status>\n" +
            "</D:propstat>\n" +
            "</D:response>\n";

    /**
     * One storage root entry for rootXml, with %name%, %path%, %filesystem% and %sdtype% to be
     * filled in.
     */
    public static String rootItem = "<item>\n" +
            "<name>%name%</name>\n" +
            "<path>%path%</path>\n" +
            "<limit>rw</limit>\n" +
            "<nicky>One</nicky>\n" +
            "<filesystem>%filesystem%</filesystem>\n" +
            "<dev>%sdtype%</dev>\n" +
            "</item>\n";


    /**
     * Directory-list wrapper; %item% takes the joined rootItem entries.
     */
    public static String rootXml = "<?xml version=\"1.0\" ?>\n" +
            "<root>\n" +
            "<security>\n" +
            "<dirlist>\n" +
            "<user>admin</user>\n" +
            "%item%" +
            "<errno>0</errno>\n" +
            "</dirlist>\n" +
            "</security>\n" +
            "</root>";

    /**
     * Transfer status reply, with tokens for state, percent, total, current item, speed and error.
     */
    public static String transinfo = "<?xml version=\"1.0\"?>\n" +
            "<root>\n" +
            "<storage>\n" +
            "<transinfo>\n" +
            "<status>%status%</status>\n" +
            "<process>%process%</process>\n" +
            "<total>%total%</total>\n" +
            "<curl>%curl%</curl>\n" +
            "<speed>%speed%</speed>\n" +
            "<errno>%error%</errno>\n" +
            "</transinfo>\n" +
            "</storage>\n" +
            "</root>\n";

    /**
     * Free-space reply with size and error tokens.
     */
    public static String diskInfo = "<?xml version=\"1.0\"?>\n" +
            "<root><storage ><dirfreesize>\n" +
            "<size>%size%</size>\n" +
            "<errno>%error%</errno>\n" +
            "</dirfreesize></storage></root>";

    /**
     * The token inside tmpbyte is spelled %tmbyte%, so whatever fills it must use that exact
     * spelling.
     */
    public static String upinfo = "<?xml version=\"1.0\"?>\n" +
            "<root><storage><upfinfo>\n" +
            "<tmpstu>%tmpstu%</tmpstu>\n" +
            "<tmpbyte>%tmbyte%</tmpbyte>\n" +
            "<filestu>%filestu%</filestu>\n" +
            "<filebyte>%filebyte%</filebyte>\n" +
            "<errno>%error%</errno>\n" +
            "</upfinfo></storage></root>\n";


    /**
     * File-existence reply with name, flag and error tokens.
     */
    public static String fileExist = "<?xml version=\"1.0\" ?>\n" +
            "<root><storage><test_file>\n" +
            "<filename>%filename%</filename>\n" +
            "<fileflag>%fileexist%</fileflag>\n" +
            "<errno>%error%</errno>\n" +
            "</test_file></storage></root>";

    /**
     * Cancel reply carrying only an error token.
     */
    public static String cancel = "<?xml version=\"1.0\"?>\n" +
            "<root>\n" +
            "<storage>\n" +
            "<canceltrans>\n" +
            "<errno>%error%</errno>\n" +
            "</canceltrans>\n" +
            "</storage>\n" +
            "</root>";

    /**
     * The header lines here are split by a bare LF, and only the last one ends in CRLF CRLF;
     * %cookie% becomes the SESSID value.
     */
    public static String header = "HTTP/1.1 200 OK\n" +
            "Cache-Control: no-cache\n" +
            "Content-Type: text/xml; charset=utf-8\n" +
            "Content-Length: %length%\n" +
            "Set-cookie: SESSID=%cookie%\n" +
            "Date: Sat, 21 May 2016 03:21:59 GMT\n" +
            "Server: lighttpd/1.4.35\r\n\r\n";

    /**
     * Same as header but with no Set-cookie line.
     */
    public static String headHeader = "HTTP/1.1 200 OK\n" +
            "Cache-Control: no-cache\n" +
            "Content-Type: text/xml; charset=utf-8\n" +
            "Content-Length: %length%\n" +
            "Date: Sat, 21 May 2016 03:21:59 GMT\n" +
            "Server: lighttpd/1.4.35\r\n\r\n";


    /**
     * Media-browse wrapper; %item% takes the joined dlnaFileItem entries, and %num% and %total%
     * take the counts.
     */
    public static String dlnaFileXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<root>\n" +
            "<dlna>\n" +
            "<GetBrower>\n" +
            "%item%\n" +
            "<NumberReturned>%num%</NumberReturned>\n" +
            "<TotalMatches>%total%</TotalMatches>\n" +
            "<errno>0</errno>\n" +
            "</GetBrower>\n" +
            "</dlna>\n" +
            "</root>";


    /**
     * One media-browse entry, with the thumbnail path always left empty.
     */
    public static String dlnaFileItem = "<item>\n" +
            "<id>%id%</id>\n" +
            "<dtd>file</dtd>\n" +
            "<title>%name%</title>\n" +
            "<path>%path%</path>\n" +
            "<thumpath />\n" +
            "<date>%time%</date>\n" +
            "<size>%size%</size>\n" +
            "</item>";

}
