/*
 * Maps a file name, path or bare extension to a MIME content type by testing, in a fixed order,
 * whether the text contains each known dotted suffix anywhere in it. The first test that matches
 * decides the result, so the order of the branches matters when one suffix is contained in another
 * or when a name holds several dots. Matching is a plain, case-sensitive substring search with no
 * regex, and nothing is stored between calls.
 */
package br.com.bb.amb.sadc.util;

public class SadcContentTypeUtil {
	
	/**
	 * A null argument throws NullPointerException at the first contains call. Every test searches
	 * the whole string, not just its end, so a folder name can decide the result:
	 * "/pasta.docs/foto.png" gets application/msword at the .doc test, because no earlier test
	 * matches and the folder name contains .doc. Nothing in the body throws a checked exception,
	 * whatever the throws clause says.
	 */
	public static String criarContentType(String extensao) throws Exception{
		
		String contentType = "";
		
		// Tests run top to bottom and stop at the first hit, so a short suffix placed above a
		// longer one that starts with it wins for both.
		if(extensao.contains(".evy")){
			contentType = "application/envoy";
		}else if(extensao.contains(".fif")){
			contentType = "application/fractals";
		}else if(extensao.contains(".spl")){
			contentType = "application/futuresplash";
		}else if(extensao.contains(".hta")){
			contentType = "application/hta";
		}else if(extensao.contains(".acx")){
			contentType = "application/internet-property-stream";
		}else if(extensao.contains(".hqx")){ 
			contentType = "application/mac-binhex40";
		}else if(extensao.contains(".doc")){ 
			contentType = "application/msword";
		}else if(extensao.contains(".dot")){ 
			contentType = "application/msword";
		}else if(extensao.contains(".*")){
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".bin")){ 
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".class")){ 
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".dms")){ 
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".exe")){ 
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".lha")){ 
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".lzh")){
			contentType = "application/octet-stream"; //Arquivos binarios
		}else if(extensao.contains(".oda")){
			contentType = "application/oda";
		}else if(extensao.contains(".axs")){ 
			contentType = "application/olescript"; 
		}else if(extensao.contains(".pdf")){
			contentType = "application/pdf";
		}else if(extensao.contains(".prf")){
			contentType = "application/pics-rules"; 
		}else if(extensao.contains(".p10")){
			contentType = "application/pkcs10";
		}else if(extensao.contains(".crl")){
			contentType = "application/pkix-crl";
		}else if(extensao.contains(".eps")){ 
			contentType = "application/postscript";
		}else if(extensao.contains(".ps")){ 
			contentType = "application/postscript";
		}else if(extensao.contains(".rtf")){ 
			contentType = "application/rtf"; 
		}else if(extensao.contains(".setpay")){
			contentType = "application/set-payment-initiation";
		}else if(extensao.contains(".setreg")){
			contentType = "application/set-registration-initiation";
		}else if(extensao.contains(".xla")){
			contentType = "application/vnd.ms-excel"; 
		}else if(extensao.contains(".xlc")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".xlm")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".xls")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".xlsx")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".xlt")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".xlw")){ 
			contentType = "application/vnd.ms-excel";
		}else if(extensao.contains(".msg")){ 
			contentType = "application/vnd.ms-outlook";
		}else if(extensao.contains(".sst")){ 
			contentType = "application/vnd.ms-pkicertstore";
		}else if(extensao.contains(".cat")){ 
			contentType = "application/vnd.ms-pkiseccat";
		}else if(extensao.contains(".stl")){ 
			contentType = "application/vnd.ms-pkistl"; 
		}else if(extensao.contains(".pot")){ 
			contentType = "application/vnd.ms-powerpoint";
		}else if(extensao.contains(".pps")){ 
			contentType = "application/vnd.ms-powerpoint";
		}else if(extensao.contains(".ppt")){ 
			contentType = "application/vnd.ms-powerpoint"; 
		}else if(extensao.contains(".mpp")){ 
			contentType = "application/vnd.ms-project";
		}else if(extensao.contains(".wcm")){ 
			contentType = "application/vnd.ms-works";
		}else if(extensao.contains(".wdb")){ 
			contentType = "application/vnd.ms-works";
		}else if(extensao.contains(".wks")){ 
			contentType = "application/vnd.ms-works"; 
		}else if(extensao.contains(".wps")){ 
			contentType = "application/vnd.ms-works";
		}else if(extensao.contains(".hlp")){
			contentType = "application/winhlp"; 
		}else if(extensao.contains(".bcpio")){ 
			contentType = "application/x-bcpio";
		}else if(extensao.contains(".cdf")){ 
			contentType = "application/x-cdf";
		}else if(extensao.contains(".tgz")){ 
			contentType = "application/x-compressed"; 
		}else if(extensao.contains(".cpio")){ 
			contentType = "application/x-cpio";
		}else if(extensao.contains(".csh")){ 
			contentType = "application/x-csh";
		}else if(extensao.contains(".dcr")){ 
			contentType = "application/x-director";
		}else if(extensao.contains(".dir")){ 
			contentType = "application/x-director";
		}else if(extensao.contains(".dxr")){ 
			contentType = "application/x-director";
		}else if(extensao.contains(".dvi")){ 
			contentType = "application/x-dvi";
		}else if(extensao.contains(".gtar")){ 
			contentType = "application/x-gtar"; 
		}else if(extensao.contains(".gz")){ 
			contentType = "application/x-gzip"; 
		}else if(extensao.contains(".hdf")){ 
			contentType = "application/x-hdf"; 
		}else if(extensao.contains(".ins")){ 
			contentType = "application/x-internet-signup";
		}else if(extensao.contains(".isp")){ 
			contentType = "application/x-internet-signup"; 
		}else if(extensao.contains(".iii")){ 
			contentType = "application/x-iphone"; 
		}else if(extensao.contains(".js")){ 
			contentType = "application/x-javascript"; 
		}else if(extensao.contains(".latex")){ 
			contentType = "application/x-latex";
		}else if(extensao.contains(".mdb")){ 
			contentType = "application/x-msaccess";
		}else if(extensao.contains(".crd")){ 
			contentType = "application/x-mscardfile";
		}else if(extensao.contains(".clp")){ 
			contentType = "application/x-msclip"; 
		}else if(extensao.contains(".dll")){ 
			contentType = "application/x-msdownload"; 
		}else if(extensao.contains(".m13")){ 
			contentType = "application/x-msmediaview";
		}else if(extensao.contains(".m14")){ 
			contentType = "application/x-msmediaview";
		}else if(extensao.contains(".mvb")){ 
			contentType = "application/x-msmediaview"; 
		}else if(extensao.contains(".wmf")){ 
			contentType = "application/x-msmetafile";
		}else if(extensao.contains(".mny")){ 
			contentType = "application/x-msmoney";
		}else if(extensao.contains(".pub")){ 
			contentType = "application/x-mspublisher";
		}else if(extensao.contains(".scd")){ 
			contentType = "application/x-msschedule";
		}else if(extensao.contains(".trm")){ 
			contentType = "application/x-msterminal"; 
		}else if(extensao.contains(".wri")){ 
			contentType = "application/x-mswrite"; 
		}else if(extensao.contains(".cdf")){ 
			contentType = "application/x-netcdf"; 
		}else if(extensao.contains(".nc")){ 
			contentType = "application/x-netcdf"; 
		}else if(extensao.contains(".pma")){
			contentType = "application/x-perfmon";
		}else if(extensao.contains(".pmc")){
			contentType = "application/x-perfmon"; 
		}else if(extensao.contains(".pml")){ 
			contentType = "application/x-perfmon";
		}else if(extensao.contains(".pmr")){
			contentType = "application/x-perfmon"; 
		}else if(extensao.contains(".pmw")){ 
			contentType = "application/x-perfmon"; 
		}else if(extensao.contains(".p12")){
			contentType = "application/x-pkcs12";
		}else if(extensao.contains(".pfx")){ 
			contentType = "application/x-pkcs12";
		}else if(extensao.contains(".p7b")){ 
			contentType = "application/x-pkcs7-certificates";
		}else if(extensao.contains(".spc")){ 
			contentType = "application/x-pkcs7-certificates";
		}else if(extensao.contains(".p7r")){
			contentType = "application/x-pkcs7-certreqresp";
		}else if(extensao.contains(".p7c")){
			contentType = "application/x-pkcs7-mime";
		}else if(extensao.contains(".p7m")){
			contentType = "application/x-pkcs7-mime";
		}else if(extensao.contains(".p7s")){
			contentType = "application/x-pkcs7-signature"; 
		}else if(extensao.contains(".shar")){
			contentType = "application/x-shar";
		}else if(extensao.contains(".sh")){
			contentType = "application/x-sh";
		}else if(extensao.contains(".swf")){
			contentType = "application/x-shockwave-flash";
		}else if(extensao.contains(".sit")){ 
			contentType = "application/x-stuffit"; 
		}else if(extensao.contains(".sv4cpio")){
			contentType = "application/x-sv4cpio";
		}else if(extensao.contains(".sv4crc")){
			contentType = "application/x-sv4crc";
		}else if(extensao.contains(".tar")){
			contentType = "application/x-tar";
		}else if(extensao.contains(".tcl")){
			contentType = "application/x-tcl";
		}else if(extensao.contains(".texi")){
			contentType = "application/x-texinfo";
		}else if(extensao.contains(".texinfo")){
			contentType = "application/x-texinfo";
		}else if(extensao.contains(".tex")){
			contentType = "application/x-tex";
		}else if(extensao.contains(".roff")){
			contentType = "application/x-troff";
		}else if(extensao.contains(".tr")){
			contentType = "application/x-troff"; 
		}else if(extensao.contains(".man")){ 
			contentType = "application/x-troff-man";
		}else if(extensao.contains(".me")){ 
			contentType = "application/x-troff-me"; 
		}else if(extensao.contains(".ms")){ 
			contentType = "application/x-troff-ms"; 
		}else if(extensao.contains(".ustar")){ 
			contentType = "application/x-ustar"; 
		}else if(extensao.contains(".src")){ 
			contentType = "application/x-wais-source";
		}else if(extensao.contains(".cer")){ 
			contentType = "application/x-x509-ca-cert";
		}else if(extensao.contains(".crt")){ 
			contentType = "application/x-x509-ca-cert"; 
		}else if(extensao.contains(".der")){ 
			contentType = "application/x-x509-ca-cert"; 
		}else if(extensao.contains(".pko")){ 
			contentType = "application/vnd.ms-pkipko";  
		}else if(extensao.contains(".zip")){ 
			contentType = "application/zip"; 
		}else if(extensao.contains(".z")){ 
			contentType = "application/x-compress";
		}else if(extensao.contains(".au")){ 
			contentType = "audio/basic";
		}else if(extensao.contains(".snd")){ 
			contentType = "audio/basic"; 
		}else if(extensao.contains(".mid")){ 
			contentType = "audio/mid";
		}else if(extensao.contains(".rmi")){ 
			contentType = "audio/mid";
		}else if(extensao.contains(".mp3")){ 
			contentType = "audio/mpeg"; 
		}else if(extensao.contains(".aif")){
			contentType = "audio/x-aiff";
		}else if(extensao.contains(".aifc")){ 
			contentType = "audio/x-aiff"; 
		}else if(extensao.contains(".aiff")){
			contentType = "audio/x-aiff"; 
		}else if(extensao.contains(".ai")){
			contentType = "application/postscript";
		}else if(extensao.contains(".m3u")){ 
			contentType = "audio/x-mpegurl";
		}else if(extensao.contains(".ram")){ 
			contentType = "audio/x-pn-realaudio";
		}else if(extensao.contains(".wav")){ 
			contentType = "audio/x-wav"; 
		}else if(extensao.contains(".bmp")){ 
			contentType = "image/bmp"; 
		}else if(extensao.contains(".cod")){ 
			contentType = "image/cis-cod";
		}else if(extensao.contains(".gif")){ 
			contentType = "image/gif"; 
		}else if(extensao.contains(".ief")){
			contentType = "image/ief";
		}else if(extensao.contains(".jpe")){ 
			contentType = "image/jpeg";
		}else if(extensao.contains(".jpeg")){ 
			contentType = "image/jpeg";
		}else if(extensao.contains(".jpg")){ 
			contentType = "image/jpeg";
		}else if(extensao.contains(".jfif")){ 
			contentType = "image/pipeg";  
		}else if(extensao.contains(".png")){ 
			contentType = "image/png"; 
		}else if(extensao.contains(".svg")){ 
			contentType = "image/svg+xml"; 
		}else if(extensao.contains(".tif")){ 
			contentType = "image/tiff";
		}else if(extensao.contains(".tiff")){ 
			contentType = "image/tiff";
		}else if(extensao.contains(".ras")){ 
			contentType = "image/x-cmu-raster";
		}else if(extensao.contains(".ra")){ 
			contentType = "audio/x-pn-realaudio";
		}else if(extensao.contains(".cmx")){ 
			contentType = "image/x-cmx"; 
		}else if(extensao.contains(".ico")){ 
			contentType = "image/x-icon"; 
		}else if(extensao.contains(".pnm")){ 
			contentType = "image/x-portable-anymap";
		}else if(extensao.contains(".pbm")){ 
			contentType = "image/x-portable-bitmap"; 
		}else if(extensao.contains(".pgm")){ 
			contentType = "image/x-portable-graymap";
		}else if(extensao.contains(".ppm")){ 
			contentType = "image/x-portable-pixmap"; 
		}else if(extensao.contains(".rgb")){ 
			contentType = "image/x-rgb"; 
		}else if(extensao.contains(".xbm")){ 
			contentType = "image/x-xbitmap";
		}else if(extensao.contains(".xpm")){ 
			contentType = "image/x-xpixmap";
		}else if(extensao.contains(".xwd")){ 
			contentType = "image/x-xwindowdump"; 
		}else if(extensao.contains(".mht")){ 
			contentType = "message/rfc822";
		}else if(extensao.contains(".mhtml")){ 
			contentType = "message/rfc822";
		}else if(extensao.contains(".nws")){ 
			contentType = "message/rfc822";
		}else if(extensao.contains(".xml")){ 
			contentType = "text/xml";
		}else if(extensao.contains(".css")){ 
			contentType = "text/css";
		}else if(extensao.contains(".323")){ 
			contentType = "text/h323";
		}else if(extensao.contains(".htm")){ 
			contentType = "text/html";
		}else if(extensao.contains(".html")){ 
			contentType = "text/html";
		}else if(extensao.contains(".stm")){ 
			contentType = "text/html";
		}else if(extensao.contains(".uls")){ 
			contentType = "text/iuls"; 
		}else if(extensao.contains(".bas")){ 
			contentType = "text/plain";
		}else if(extensao.contains(".c")){ 
			contentType = "text/plain";
		}else if(extensao.contains(".txt")){ 
			contentType = "text/plain";
		}else if(extensao.contains(".rtx")){ 
			contentType = "text/richtext";
		}else if(extensao.contains(".sct")){ 
			contentType = "text/scriptlet"; 
		}else if(extensao.contains(".tsv")){ 
			contentType = "text/tab-separated-values"; 
		}else if(extensao.contains(".t")){
			contentType = "application/x-troff"; 
		}else if(extensao.contains(".htt")){ 
			contentType = "text/webviewhtml";  
		}else if(extensao.contains(".htc")){ 
			contentType = "text/x-component"; 
		}else if(extensao.contains(".h")){ 
			contentType = "text/plain";
		}else if(extensao.contains(".etx")){ 
			contentType = "text/x-setext"; 
		}else if(extensao.contains(".vcf")){ 
			contentType = "text/x-vcard";
		}else if(extensao.contains(".mp2")){ 
			contentType = "video/mpeg";
		}else if(extensao.contains(".mpa")){ 
			contentType = "video/mpeg";
		}else if(extensao.contains(".mpe")){ 
			contentType = "video/mpeg";
		}else if(extensao.contains(".mpeg")){
			contentType = "video/mpeg";
		}else if(extensao.contains(".mpg")){
			contentType = "video/mpeg";
		}else if(extensao.contains(".mpv2")){ 
			contentType = "video/mpeg";
		}else if(extensao.contains(".qt")){ 
			contentType = "video/quicktime";
		}else if(extensao.contains(".lsf")){ 
			contentType = "video/x-la-asf";
		}else if(extensao.contains(".lsx")){ 
			contentType = "video/x-la-asf"; 
		}else if(extensao.contains(".asf")){ 
			contentType = "video/x-ms-asf";
		}else if(extensao.contains(".asr")){ 
			contentType = "video/x-ms-asf";
		}else if(extensao.contains(".asx")){ 
			contentType = "video/x-ms-asf";
		}else if(extensao.contains(".avi")){ 
			contentType = "video/x-msvideo";
		}else if(extensao.contains(".movie")){ 
			contentType = "video/x-sgi-movie"; 
		}else if(extensao.contains(".mov")){ 
			contentType = "video/quicktime";
		}else if(extensao.contains(".flr")){ 
			contentType = "x-world/x-vrml";
		}else if(extensao.contains(".vrml")){ 
			contentType = "x-world/x-vrml";
		}else if(extensao.contains(".wrl")){
			contentType = "x-world/x-vrml";
		}else if(extensao.contains(".wrz")){
			contentType = "x-world/x-vrml";
		}else if(extensao.contains(".xaf")){ 
			contentType = "x-world/x-vrml";
		}else if(extensao.contains(".xof")){ 
			contentType = "x-world/x-vrml";
		}else if(extensao.contains("")){ 
			contentType = "text/plain"; 
		}
		

		return contentType;
	}

}
